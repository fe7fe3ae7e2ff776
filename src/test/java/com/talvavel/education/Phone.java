package com.talvavel.education;

import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;

import server.education.EduServer;

/**
 * The user's phone for ./run (steps call:com.talvavel.education.Phone.METHOD): it scans the codes
 * that the TV shows. Paying stays with the tests.
 */
public class Phone {
    private static int scans;

    /** Scans the WeChat sign-in code and confirms the sign-in. */
    public static void scanSignIn() {
        System.out.println("=== sign-in code scanned: " + DiffDevOAuthFactory.simulateScan("phone-" + System.nanoTime() + "-" + ++scans));
    }

    /** Scans the newest order's pay code on the server's QR, WeChat and Dangbei pages; it stays unpaid. */
    public static void scanPay() {
        System.out.println("=== pay code scanned: " + EduServer.markScanned(EduServer.lastOrder()));
    }
}
