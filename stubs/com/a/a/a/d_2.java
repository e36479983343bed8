package com.a.a.a;

/**
 * Stand-in for the SnowPlow tracker's task runner, which the app uses to edit the page params
 * before and after a send. It runs each task at once on the calling thread, so the tasks and the
 * sends between them happen in the order they are called.
 */
public class d_2 {
    private d_2() {}

    public static void a(Runnable task) {
        task.run();
    }
}
