/*
 * A copy of ExpressionParser's cursor: source, pos and current.
 */
package parser;

public final class ParserState {
    public String source;
    public int pos;
    public int current;
}
