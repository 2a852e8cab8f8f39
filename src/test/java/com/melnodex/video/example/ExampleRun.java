package com.melnodex.video.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Starts ExampleActivity under Robolectric and lets 40 s pass: splash, interstitial, two banner rounds. */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void run() {
        // setup() takes the activity through create, start and resume, so its ad flow starts
        // before any time passes.
        Robolectric.buildActivity(ExampleActivity.class).setup();
        // The main looper runs posted work only as this fake clock moves, so the timed ad
        // callbacks fire here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
    }
}
