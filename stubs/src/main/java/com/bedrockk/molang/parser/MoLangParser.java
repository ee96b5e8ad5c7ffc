// Stand-in for the MoLang library's MoLangParser (shaded in Cobblemon): keeps the source of the expression it parses.
package com.bedrockk.molang.parser;

import com.bedrockk.molang.parser.tokenizer.TokenIterator;

public class MoLangParser {
    public final String originalString;

    public MoLangParser(TokenIterator iterator, String originalString) {
        this.originalString = originalString;
    }
}
