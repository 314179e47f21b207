/*
 * Checks how TopicOperationQueue is stored in SharedPreferences. A stored comma-separated value is
 * split into operations, with empty entries dropped. QueuePersister writes them back, each
 * followed by a comma. TopicOperationHolder peeks at the head as a TopicOperation of operation and
 * topic. The direct executor runs any handed-over work on the calling thread.
 */
package com.pk.ibbi.t20blast

import android.content.Context
import messaging.topics.QueuePersister
import messaging.topics.TopicOperationHolder
import messaging.topics.TopicOperationQueue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TopicQueueTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("topics", Context.MODE_PRIVATE)
    private val direct = java.util.concurrent.Executor { it.run() }

    private fun queue(stored: String): TopicOperationQueue {
        prefs.edit().putString("topic_operation_queue", stored).commit()
        return TopicOperationQueue.create(prefs, "ignored", direct)
    }

    @Test
    fun storedQueueIsRebuiltSavedAndPeekedAsOperations() {
        // "S!news,,U!scores," loses its empty entries and gives two operations.
        val queue = queue("S!news,,U!scores,")
        assertEquals(listOf("S!news", "U!scores"), queue.operations.toList())

        queue.operations.add("S!fixtures")
        QueuePersister(queue).run()
        // Each operation is written with a trailing comma, including the last.
        assertEquals("S!news,U!scores,S!fixtures,", prefs.getString("topic_operation_queue", null))

        val holder = TopicOperationHolder(prefs, direct)
        holder.queue = queue
        val head = holder.peekOperation()
        assertEquals(listOf("S", "news"), listOf(head.operation, head.topic))
    }

    @Test
    fun valueWithoutSeparatorGivesAnEmptyQueueThatPeeksNull() {
        val holder = TopicOperationHolder(prefs, direct)
        // "S!news" has no comma, so the queue is empty and the peek gives null.
        holder.queue = queue("S!news")
        assertEquals(0, holder.queue.operations.size)
        assertNull(holder.peekOperation())
    }
}
