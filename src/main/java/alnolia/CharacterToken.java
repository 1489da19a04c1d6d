/*
 * A character token holding raw text that can be cleared and reused.
 */
package alnolia;

import org.jsoup.parser.Token$TokenType;

public class CharacterToken extends ParserToken {
    public String data;

    public CharacterToken() {
        this.type = Token$TokenType.Character;
    }

    @Override
    public final ParserToken reset() {
        this.data = null;
        return this;
    }

    @Override
    public String toString() {
        return this.data;
    }
}
