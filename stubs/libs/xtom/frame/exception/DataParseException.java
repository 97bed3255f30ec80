// Stand-in for the xtom framework's DataParseException: a server answer that could not be parsed.
package xtom.frame.exception;

public class DataParseException extends Exception {

    public DataParseException(Throwable cause) {
        super(cause);
    }
}
