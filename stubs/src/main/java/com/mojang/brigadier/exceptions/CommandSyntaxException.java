// Stand-in for Brigadier (com.mojang.brigadier), which cannot be had here: the error thrown when input does not parse or match a command.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
