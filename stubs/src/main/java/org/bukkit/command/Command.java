// Stand-in for the Paper API (stubs/), not the real one.
package org.bukkit.command;

public class Command {
}
