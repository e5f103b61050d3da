/*
 * Drives ExpressionParser directly through its fields and checks precedence, associativity,
 * constants, functions and error messages.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ExpressionParserTest {

    private static double eval(String text) {
        ExpressionParser parser = new ExpressionParser();
        parser.source = text;
        // Starts before the first character, so the one advance() call brings the parser to index
        // 0.
        parser.pos = -1;
        parser.advance();
        return parser.parseSum();
    }

    @Test
    public void evaluatesOperatorsConstantsAndFunctions() {
        assertEquals(14.0, eval("2 + 3 * 4"), 1e-9);
        assertEquals(5.0, eval("10-3-2"), 1e-9);
        assertEquals(1.0, eval("8/4/2"), 1e-9);
        assertEquals(1.0, eval("7 % 3"), 1e-9);
        // Power binds right to left and above unary minus, and sin takes degrees. A function name
        // may also be followed by a bare number.
        assertEquals(512.0, eval("2^3^2"), 1e-9);
        assertEquals(-4.0, eval("-2^2"), 1e-9);
        assertEquals(20.0, eval("(2+3)*4"), 1e-9);
        assertEquals(4.0, eval("sqrt 16"), 1e-9);
        assertEquals(0.5, eval("sin(30)"), 1e-9);
        assertEquals(3.0, eval("abs(-3)"), 1e-9);
        assertEquals(Math.PI * 2, eval("2*pi"), 1e-9);
    }

    @Test
    public void refusesMalformedExpressions() {
        // Malformed input throws RuntimeException with these messages, while a number with two
        // dots throws NumberFormatException.
        assertEquals("Missing ')'", assertThrows(RuntimeException.class, () -> eval("(1+2")).getMessage());
        assertEquals("Unknown func: foo", assertThrows(RuntimeException.class, () -> eval("foo(1)")).getMessage());
        assertThrows(RuntimeException.class, () -> eval("2+"));
        assertThrows(NumberFormatException.class, () -> eval("1.2.3"));
    }
}
