/*
 * Creates a mention parser from an emoji loader; the constructor compiles a pattern for an @ or
 * fullwidth at sign followed by 1 to 15 name characters.
 */
package j.a.emoji;

import java.util.HashMap;
import java.util.regex.Pattern;

import ui.panel.emoji.store.EmojiLoader;

/**
 * Builds the pattern for mentions in text.
 */
public class MentionParser {

    public MentionParser(EmojiLoader emojiLoader) {
        new HashMap<>();
        Pattern.compile("(?:^|[^a-zA-Z0-9_\uff20!@#$%&*])(?:(?:@|\uff20)(?!/))([a-zA-Z0-9/_]{1,15})(?:\\b(?!@|\uff20)|$)");
    }
}
