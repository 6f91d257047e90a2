package com.gs.webcontainer;

import android.os.Bundle;

/**
 * Told of the web container's life: created, paused, resumed, destroyed.
 */
public interface ILifeCycle {

    void created(Bundle savedInstanceState);

    void paused(Bundle pauseState);

    void resumed(Bundle resumeState);

    void destroyed(Bundle destoryState);
}
