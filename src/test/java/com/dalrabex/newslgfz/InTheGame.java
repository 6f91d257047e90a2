package com.dalrabex.newslgfz;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;

import host.Android;
import host.GameServer;

/** A test that starts in the game, past the terms of the first start, with the server stand-in up. */
abstract class InTheGame {
    protected Android device;
    protected GameServer server;
    protected MainActivity game;

    @Before
    public void startTheGame() throws Exception {
        UnityPlayer.messages.clear();
        FreshProcess.clear();
        device = new Android();
        server = GameServer.start();
        game = Game.throughTheTerms(device);
    }

    @After
    public void stopTheServer() {
        server.stop();
    }
}
