/*
 * Runs the shared start test with the loader name "fabric".
 */
package com.jalnotix.valley;

class FabricStartTest extends StartTest {
    FabricStartTest() {
        super("fabric");
    }
}
