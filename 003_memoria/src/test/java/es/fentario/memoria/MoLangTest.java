/*
 * Builds two parsers from equal but separate strings and checks that both end up holding one
 * instance in originalString.
 */
package es.fentario.memoria;

import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.bedrockk.molang.parser.MoLangParser;
import com.bedrockk.molang.parser.tokenizer.TokenIterator;

import org.junit.jupiter.api.Test;

/** Parsers built from equal sources keep one string instance. */
class MoLangTest {

    @Test
    void m4ParsersCompartenLaFuente() {
        String a = new String("q.is_on_ground ? 1 : 0");
        String b = new String("q.is_on_ground ? 1 : 0");
        // The inputs start as separate instances, so the sameness below comes from the dedupe, not
        // from the literals.
        assertNotSame(a, b);
        MoLangParser primero = new MoLangParser(new TokenIterator(a), a);
        MoLangParser segundo = new MoLangParser(new TokenIterator(b), b);
        assertSame(primero.originalString, segundo.originalString);
    }
}
