/*
 * Stand-in for the device's OpenGL ES renderer, which a host without a GPU lacks: a GL10 whose
 * every call does nothing, so that frames can be run through the real activity.
 */
package device;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public final class NullGL10 {

    public static GL10 create() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? 0
                        : method.getReturnType() == boolean.class ? false : null);
    }
}
