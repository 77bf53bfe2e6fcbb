/* Stand-in for the image loader's generated module base (com.a.a.a_2), written from its callers: b_2 extends it and e_2 finds it by name. */
package com.a.a;

import java.util.Set;

public abstract class a_2 extends com.a.a.e.a_2 {
    /** Module classes the generated module excludes. */
    public abstract Set<Class<?>> a();

    /** The factory that makes every request manager. */
    abstract com.a.a.d.l.a_2 b();
}
