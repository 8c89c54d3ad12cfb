// Stand-in for Brigadier (com.mojang.brigadier), which cannot be had here: holds the command tree, parses input against it and runs the matched command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true) { };

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = root;
        // Splits at every single space and matches each piece to one node; Brigadier reads
        // arguments from the whole input, so greedy and quoted string arguments can span spaces
        // there but not here.
        for (String token : input.split(" ", -1)) {
            node = match(node, token, source, arguments);
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private CommandNode<S> match(CommandNode<S> node, String token, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        CommandSyntaxException parseError = null;
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            if (child instanceof LiteralCommandNode<S> literal && literal.getLiteral().equals(token)) {
                return child;
            }
        }
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source) || !(child instanceof ArgumentCommandNode<S, ?> argument)) {
                continue;
            }
            StringReader reader = new StringReader(token);
            try {
                Object value = argument.getType().parse(reader);
                if (reader.canRead()) {
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data");
                }
                arguments.put(argument.getName(), value);
                return child;
            } catch (CommandSyntaxException e) {
                if (parseError == null) {
                    parseError = e;
                }
            }
        }
        if (parseError != null) {
            throw parseError;
        }
        throw new CommandSyntaxException(node == root ? "Unknown command" : "Incorrect argument for command");
    }
}
