package com.galsatix.branch.google.free;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

// Stand-in for the GPU driver, which the host here lacks: a GL10 that records each call as its name and
// arguments (a float buffer as its values) and hands out texture names.
class GLStandIn {
    final List<String> calls = new ArrayList<>();
    int textures;

    final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
            (proxy, method, args) -> {
                String call = method.getName();
                for (Object arg : args == null ? new Object[0] : args) {
                    if (arg instanceof FloatBuffer) {
                        float values[] = new float[((FloatBuffer) arg).remaining()];
                        ((FloatBuffer) arg).duplicate().get(values);
                        arg = Arrays.toString(values);
                    } else if (arg instanceof int[] && method.getName().equals("glGenTextures")) {
                        for (int i = 0; i < ((int[]) arg).length; i++)
                            ((int[]) arg)[i] = ++textures;
                        arg = Arrays.toString((int[]) arg);
                    }
                    call += " " + arg;
                }
                calls.add(call);
                return null;
            });
}
