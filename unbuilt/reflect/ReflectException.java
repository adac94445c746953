/*
 * Unchecked exception that Reflector throws to wrap lookup and invocation failures; each
 * constructor passes through to RuntimeException.
 */
package reflect;

public final class ReflectException extends RuntimeException {

  public ReflectException() {
    super();
  }


  public ReflectException(String message) {
    super(message);
  }


  public ReflectException(String message, Throwable cause) {
    super(message, cause);
  }


  public ReflectException(Throwable cause) {
    super(cause);
  }

}
