// Stand-in for the MoLang library's MoLangParser (shaded in Cobblemon): keeps the source of the expression it parses.
package com.bedrockk.molang.parser;

import com.bedrockk.molang.parser.tokenizer.TokenIterator;

public class MoLangParser {
    private final TokenIterator tokenIterator;
    public final String originalString;

    public MoLangParser(TokenIterator iterator, String originalString) {
        this.tokenIterator = iterator;
        this.originalString = originalString;
    }
}
