// Stand-in for Bukkit's PluginCommand
package org.bukkit.command;

public class PluginCommand extends Command
{
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage)
	{
		super(name);
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor)
	{
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args)
	{
		if (!executor.onCommand(sender, this, label, args))
		{
			sender.sendMessage(usage);
		}
		// Always true; Bukkit returns the executor's result.
		return true;
	}
}
