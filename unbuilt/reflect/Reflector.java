package reflect;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * Chaining wrapper: each call returns a new Reflector around the call's result, so the next call
 * is made on that value.
 */
public final class Reflector {
  public final Object target;
  /**
   * When true, target is a Class and methods are looked up on it; when false, they are looked up
   * on target's runtime class.
   */
  public final boolean isClass;

  /**
   * Wrap a class. Methods are looked up on the class itself.
   */
  public Reflector(Class cls) {
    this.target = cls;
    this.isClass = true;
  }

  /**
   * Wrap an object.
   */
  public Reflector(Object target) {
    this.target = target;
    this.isClass = false;
  }

  public Reflector call(String method) throws ReflectException {
    // An empty parameter list, so a lookup that finds no such method ends in ReflectException.
    return call(method, new Class<?>[0], new Object[0]);
  }

  public Reflector call(String method, Class<?>[] params, Object... args)
      throws ReflectException {
    try {
      // Exact lookup runs first; the looser assignability match is tried only when it throws
      // NoSuchMethodException.
      return invokeMethod(findMethod(method, params), target, args);
    } catch (NoSuchMethodException ex) {
      // Method signature is not fully matched, try to find a similar one
      try {
        return invokeMethod(findSimilarMethod(method, params), target, args);
      } catch (NoSuchMethodException ex1) {
        // Failure of both lookups reaches the caller as an unchecked ReflectException.
        throw new ReflectException(ex1);
      }
    }
  }

  public static Reflector invokeMethod(Method method, Object target, Object... args) {
    try {
      if (method != null) {
        // Try to set the accessible flag to get rid of IllegalAccessExceptions.
        boolean classIsPublic = Modifier.isPublic(method.getDeclaringClass().getModifiers());
        boolean methodIsPublic = Modifier.isPublic(method.getModifiers());

        // Accessibility is forced only when the method or its declaring class is not public;
        // public methods of public classes are invoked as they are.
        if (!methodIsPublic || !classIsPublic) {
          if (!method.isAccessible()) {
            method.setAccessible(true);
          }
        }
      }

      // Invoke method on the current type
      if (method.getReturnType() == void.class) {
        method.invoke(target, args);
        // For void methods the chain continues on the same target instead of on a null result; a
        // wrapped class stays a class, so static calls can go on.
        return target instanceof Class ? new Reflector((Class) target) : new Reflector(target);
      } else {
        // Non-void results, null included, are wrapped with the Object constructor, so a returned
        // Class gets isClass false.
        return new Reflector(method.invoke(target, args));
      }
    }
    catch (Exception e) {
      // Any failure is rethrown unchecked, including an InvocationTargetException raised by the
      // called method.
      throw new ReflectException(e);
    }
  }

  /**
   * Check whether a method has the given name and parameter types. A given type
   * matches if the parameter type is assignable from it; {@link AnyType} matches any parameter.
   */
  public static boolean matchesSignature(Method method, String name, Class<?>[] types) {
    // Name and parameter count must match exactly; an AnyType entry accepts whatever type sits at
    // that position.
    if (method.getName().equals(name)) {

      Class<?>[] mparams = method.getParameterTypes();

      if (mparams.length == types.length) {
        for (int i = 0; i < types.length; i++) {
          if (types[i] == AnyType.class) {
            continue;
          }

          // Compare with primitive types boxed
          if (!wrapPrimitive(mparams[i]).isAssignableFrom(wrapPrimitive(types[i]))) {
            return false;
          }
        }

        return true;
      }
    }

    return false;
  }

  /**
   * Wrap a primitive type.
   */
  public static Class<?> wrapPrimitive(Class<?> type) {

    // Primitive types
    if (type != null && type.isPrimitive()) {
      if (boolean.class == type) {
        return Boolean.class;
      } else if (int.class == type) {
        return Integer.class;
      } else if (long.class == type) {
        return Long.class;
      } else if (short.class == type) {
        return Short.class;
      } else if (byte.class == type) {
        return Byte.class;
      } else if (double.class == type) {
        return Double.class;
      } else if (float.class == type) {
        return Float.class;
      } else if (char.class == type) {
        return Character.class;
      } else if (void.class == type) {
        return Void.class;
      }
    }

    // Reference types and null come back unchanged.
    return type;
  }

  /**
   * Find a method with a similar signature in the class hierarchy.
   *
   * @throws NoSuchMethodException
   */
  public final Method findSimilarMethod(String name, Class<?>[] types)
      throws NoSuchMethodException {
    // first priority: find a public method with a "similar" signature in class hierarchy
    // similar interpretation when primitive types are involved
    Class<?> searchType = getTargetClass();

    // Then try to find a public method
    for (Method method : searchType.getMethods()) {
      // getMethods also covers inherited and interface public methods, so those are checked before
      // any non-public ones. The first match in the order getMethods returns wins.
      if (matchesSignature(method, name, types)) {
        return method;
      }
    }

    // then try to find a non-public method
    do {
      // Declared methods are searched one class at a time up the superclass chain, which reaches
      // private and protected methods; interfaces are not searched here.
      for (Method method : searchType.getDeclaredMethods()) {
        if (matchesSignature(method, name, types)) {
          return method;
        }
      }

      searchType = searchType.getSuperclass();

    }
    while (searchType != null);

    // Reached only when no class in the chain has a matching method.
    throw new NoSuchMethodException("No similar method " + name + " with params "
        + Arrays.toString(types) + " could be found on type " + getTargetClass() + ".");
  }

  /**
   * Find a method with a matching name and signature.
   *
   * @return The matching method, if there is one
   * @throws NoSuchMethodException If no matching method was found.
   */
  public final Method findMethod(String name, Class<?>... types) throws NoSuchMethodException {
    Class<?> type = getTargetClass();

    try {
      // first priority: find a public method with exact signature match in class hierarchy
      return type.getMethod(name, types);
    }
    // second priority: find a method with exact signature match declared in the class hierarchy
    catch (NoSuchMethodException e) {
      do {
        try {
          // Exact non-public matches are found by trying each class in the superclass chain in
          // turn.
          return type.getDeclaredMethod(name, types);
        }
        catch (NoSuchMethodException ex) {
          ex.printStackTrace();
        }

        type = type.getSuperclass();
      }
      while (type != null);
    }

    // third priority: find a public method with the same name and parameter count
    for (Method method : getTargetClass().getMethods()) {
      // Last resort: matches by name and parameter count only. The first public overload with that
      // count wins even if its types differ, so invoke can still fail.
      if (name.equals(method.getName())) {
        Class<?>[] methodTypes = method.getParameterTypes();
        if (methodTypes != null && methodTypes.length == types.length) {
          return method;
        }
      }
    }

    throw new NoSuchMethodException();
  }

  public final Class<?> getTargetClass() {
    // A wrapped Class is searched as itself, not as java.lang.Class.
    return isClass ? (Class<?>) target : target.getClass();
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj instanceof Reflector) {
      // Equality and hash use target only, so two wrappers of the same object are equal whatever
      // their isClass.
      return target.equals(((Reflector) obj).target);
    }

    return false;
  }

  @Override
  public final int hashCode() {
    return target.hashCode();
  }

  @Override
  public final String toString() {
    return target.toString();
  }
}
