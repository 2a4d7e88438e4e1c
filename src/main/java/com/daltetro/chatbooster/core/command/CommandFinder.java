/*
 * Contract for building a Command from an id and an output path.
 */
package com.daltetro.chatbooster.core.command;

public abstract interface CommandFinder {

    Command createCommand(String commandId, String outputPath);
}
