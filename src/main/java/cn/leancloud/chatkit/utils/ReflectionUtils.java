package cn.leancloud.chatkit.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reads, writes and calls private members by name through reflection. Each method looks only at
 * members declared on the object's own runtime class, so a private member inherited from a
 * superclass raises NoSuchFieldException or NoSuchMethodException. setAccessible lifts the access
 * check before the get, set or invoke.
 */
public class ReflectionUtils {
    public static Object getPrivateField(Object o, String name)
            throws NoSuchFieldException, IllegalAccessException {
        Field field = o.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(o);
    }

    public static Object invokePrivateMethod(final Object o,
                                             final String name, final Class[] parameterTypes,
                                             final String value) throws NoSuchMethodException,
            InvocationTargetException, IllegalAccessException {
        final Method method = o.getClass().getDeclaredMethod(name, parameterTypes);
        method.setAccessible(true);
        // The single String value is passed as the only argument, so parameterTypes must describe
        // exactly one parameter that accepts a String.
        return method.invoke(o, value);
    }

    public static void setPrivateField(Object o, String name, Object v)
            throws NoSuchFieldException, IllegalAccessException {
        Field field = o.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(o, v);
    }
}
