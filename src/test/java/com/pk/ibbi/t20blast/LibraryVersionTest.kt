/*
 * Checks that LibraryVersion compares by value. Equal name and version give equal objects and hash
 * codes, a change in either field breaks equality, and toString lists both fields.
 */
package com.pk.ibbi.t20blast

import app.version.LibraryVersion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class LibraryVersionTest {
    @Test
    fun equalNameAndVersionGiveEqualValuesAndHashes() {
        val version = LibraryVersion("fire-fcm", "20.0.1")
        assertEquals(LibraryVersion("fire-fcm", "20.0.1"), version)
        assertEquals(LibraryVersion("fire-fcm", "20.0.1").hashCode(), version.hashCode())
        assertNotEquals(LibraryVersion("fire-fcm", "20.0.2"), version)
        assertNotEquals(LibraryVersion("fire-iid", "20.0.1"), version)
        assertEquals("LibraryVersion{libraryName=fire-fcm, version=20.0.1}", version.toString())
    }
}
