// Stand-in for the MoLang library's TokenIterator (shaded in Cobblemon): the tokens of one expression, read by the parser.
package com.bedrockk.molang.parser.tokenizer;

public class TokenIterator {
    private final String code;

    public TokenIterator(String code) {
        this.code = code;
    }
}
