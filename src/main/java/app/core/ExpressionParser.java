/*
 * Evaluates a text expression to a double by recursive descent over a cursor made of source, pos
 * and current. parseSum handles + and -, calling parseTerm for *, / and %. parseTerm in turn calls
 * parseAtom for signs, parentheses, numbers, constants, functions and ^. Each level returns once
 * the next character is not one of its operators, and errors surface as RuntimeException.
 */
package app.core;

import text.TextConcat;

import parser.ParserState;

/**
 * Парсер арифметических выражений рекурсивным спуском: + - * / %, ^, скобки,
 * константы pi и e, функции sqrt, sin, cos, abs (углы в градусах).
 */
public final class ExpressionParser {

    public String source;
    /**
     * Invariant: current is the character at pos, or -1 once pos is past the end. advance keeps
     * this, and a caller that sets the fields directly must keep it too.
     */
    public int current;
    public int pos;

    public ExpressionParser() {
    }

    public ExpressionParser(String source, int current, int pos, int flags, long marker) {
        this.source = source;
        this.current = current;
        this.pos = pos;
    }

    /**
     * Copies the three cursor fields into a ParserState, capturing the position without changing
     * this parser.
     */
    public ParserState snapshot() {
        ParserState state = new ParserState();
        state.pos = this.pos;
        state.current = this.current;
        state.source = this.source;
        return state;
    }

    public boolean accept(int c) {
        // Spaces (code 32) are skipped before comparing, so even a failed accept moves the cursor
        // past whitespace; parseAtom relies on this when it records start.
        while (this.current == 32) {
            advance();
        }
        if (this.current == c) {
            advance();
            return true;
        }
        return false;
    }

    public void advance() {
        int nextPos = this.pos + 1;
        this.pos = nextPos;
        // -1 marks end of input and matches no operator code, so every loop stops there.
        this.current = nextPos < this.source.length() ? this.source.charAt(this.pos) : -1;
    }

    public double parseSum() {
        double x = parseTerm();
        while (true) {
            // 43 and 45 are '+' and '-'; terms fold left to right, so 10-3-2 gives 5.
            if (accept(43)) {
                x += parseTerm();
            } else if (accept(45)) {
                x -= parseTerm();
            } else {
                return x;
            }
        }
    }

    public double parseAtom() {
        double x;
        // Unary signs recurse into parseAtom, so -2^2 evaluates 2^2 first and yields -4, while --3
        // yields 3.
        if (accept(43)) {
            return parseAtom();
        }
        if (accept(45)) {
            return -parseAtom();
        }
        // start is taken after the failed sign checks have skipped spaces, so name and number
        // substrings begin at their first real character.
        int start = this.pos;
        if (accept(40)) {
            x = parseSum();
            if (!accept(41)) {
                throw new RuntimeException("Missing ')'");
            }
        } else {
            int first = this.current;
            // 48 to 57 are ASCII digits, 46 is '.' and 97 to 122 are lowercase letters. Anything
            // else, including -1 at the end of "2+", is reported as unexpected.
            if ((first < 48 || first > 57) && first != 46) {
                if (first >= 97 && first <= 122) {
                    while (true) {
                        int next = this.current;
                        if (next < 97 || next > 122) {
                            break;
                        }
                        advance();
                    }
                    String sub = source.substring(start, this.pos);
                    if ("pi".equals(sub)) {
                        x = 3.141592653589793d;
                    } else if ("e".equals(sub)) {
                        x = 2.718281828459045d;
                    } else {
                        // A function name takes the next atom as its argument, so "sqrt 16" and
                        // "sqrt(16)" both give 4, and sin(30) gives 0.5 because angles are in
                        // degrees. The argument is parsed before the name is checked.
                        double inner = parseAtom();
                        if ("sqrt".equals(sub)) {
                            x = Math.sqrt(inner);
                        } else if ("sin".equals(sub)) {
                            x = Math.sin(Math.toRadians(inner));
                        } else if ("cos".equals(sub)) {
                            x = Math.cos(Math.toRadians(inner));
                        } else {
                            if (!"abs".equals(sub)) {
                                throw new RuntimeException(TextConcat.concat("Unknown func: ", sub));
                            }
                            x = Math.abs(inner);
                        }
                    }
                } else {
                    throw new RuntimeException("Unexpected: " + ((char) this.current));
                }
            } else {
                while (true) {
                    int next = this.current;
                    if ((next < 48 || next > 57) && next != 46) {
                        break;
                    }
                    advance();
                }
                // Digits and dots are scanned together, so "1.2.3" reaches parseDouble and throws
                // NumberFormatException.
                x = Double.parseDouble(source.substring(start, this.pos));
            }
        }
        // 94 is '^'. Recursing into parseAtom makes power right-associative and tighter than * and
        // /, so 2^3^2 is 2^9 = 512.
        if (accept(94)) {
            return Math.pow(x, parseAtom());
        }
        return x;
    }

    public double parseTerm() {
        double x = parseAtom();
        while (true) {
            // 42, 47 and 37 are '*', '/' and '%', applied left to right, so 8/4/2 is 1. Division
            // by zero follows double rules and yields Infinity or NaN.
            if (accept(42)) {
                x *= parseAtom();
            } else if (accept(47)) {
                x /= parseAtom();
            } else if (accept(37)) {
                x %= parseAtom();
            } else {
                return x;
            }
        }
    }
}
