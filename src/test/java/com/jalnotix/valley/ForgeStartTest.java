/*
 * Runs the shared start test with the loader name "forge".
 */
package com.jalnotix.valley;

class ForgeStartTest extends StartTest {
    ForgeStartTest() {
        super("forge");
    }
}
