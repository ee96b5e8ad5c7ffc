// Stand-in for the MoLang library's TokenIterator (shaded in Cobblemon): the tokens of one expression (nothing reads them here).
package com.bedrockk.molang.parser.tokenizer;

public class TokenIterator {
    public TokenIterator(String code) {
    }
}
