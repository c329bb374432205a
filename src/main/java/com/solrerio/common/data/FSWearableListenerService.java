package com.solrerio.common.data;

import b.e.a.a.l.c_2;
import b.e.a.a.l.m;
import b.e.a.a.l.n;
import b.e.a.a.l.r;

/**
 * Every callback is a no-op; the service only satisfies the base class contract.
 */
public class FSWearableListenerService extends r {
    public FSWearableListenerService() {
        FSWearableListenerService.class.getSimpleName();
    }

    @Override
    public void a(m mVar) {
    }

    @Override
    public void b(n nVar) {
    }

    @Override
    public void a(n nVar) {
    }

    @Override
    public void a(c_2 buffer) {
    }
}
