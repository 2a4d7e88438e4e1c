/*
 * Maps a command id string to a new Command instance; only the gallery command uses the output
 * path.
 */
package com.daltetro.chatbooster.core.command;

public class DefaultCommandFinder implements CommandFinder {

    @Override
    public Command createCommand(String commandId, String outputPath) {
        // Stays null for an unknown id, and the caller receives that null. A null commandId throws
        // NullPointerException at the first equals.
        Command command = null;
        if (commandId.equals(AddToGalleryCommand.COMMAND_ID)){
            command = new AddToGalleryCommand(outputPath);
        }else if (commandId.equals(SetFileResultAndFinishCommand.COMMAND_ID)){
            command = new SetFileResultAndFinishCommand();
        }else if (commandId.equals(ShareImageCommand.COMMAND_ID)){
            command = new ShareImageCommand();
        }else if (commandId.equals(ShareImageWithWhatsAppCommand.COMMAND_ID)){
            command = new ShareImageWithWhatsAppCommand();
        }else if (commandId.equals(ShareImageWithLineCommand.COMMAND_ID)){
            command = new ShareImageWithLineCommand();
        }
        return command;
    }
}
