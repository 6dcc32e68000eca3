/*
 * Performs one blocking batch-send step for the controller and reduces the outcome to one result
 * code. It reads the batch size, checks the sender's enabled flag, and queries the DAO with that
 * size. It sends the events with the API client's adid. Stored events are deleted only after code
 * 0. A successful batch shorter than the batch size is reported as 5, telling the result handler
 * the queue is drained.
 */
package analytics.ets

import api.BatchRequest
import java.util.concurrent.Callable
import java.util.logging.Level
import app.modules.ets.EtsTrackerModule

// Returns -1 when sending is disabled, 1 when the AdId is missing, 5 when nothing is left to send,
// otherwise the code returned by the API.
class BatchSendTask(val owner: EventBatchController) : Callable<Int> {
    override fun call(): Int {
        // Read once per call and used both as the query size and to detect the last batch.
        val batchSize = owner.config.current().batchSize
        val sender = owner.eventSender
        val result: Int
        if (!sender.sendingEnabled.get()) {
            val senderLogger = sender.logger
            if (senderLogger.isLoggable) {
                senderLogger.delegate.log(Level.FINE, "triggerBatchSend: sendingEnabled = false")
            }
            result = -1
        } else {
            val repository = sender.repository
            val sentEvents = repository.dao.selectEvents(batchSize)
            if (sentEvents.isNotEmpty()) {
                val client = sender.apiClient
                val adId = client.adid
                var responseCode: Int
                // Without an adid no request is made and the selected events stay stored.
                if (adId == null) {
                    responseCode = 1
                } else {
                    val moduleLogger = EtsTrackerModule.logger
                    if (moduleLogger.isLoggable) {
                        val size = sentEvents.size
                        val ids = sentEvents.map { it.id }
                        moduleLogger.delegate.log(
                            Level.FINE,
                            "Sending events batch with adid = \"$adId\". Events count: $size. Ids: $ids"
                        )
                    }
                    val adBatch = BatchRequest.AdBatch(adId, client.appInfo, sentEvents)
                    responseCode = client.send(adBatch)
                }
                // Any non-zero code keeps the events in the database, so they are selected again
                // on the next run.
                if (responseCode == 0) {
                    repository.deleteEvents(sentEvents)
                }
                // Example: batch size 50; 30 events sent with code 0 give 5, so the loop stops.
                // Exactly 50 keeps 0 and the handler starts another iteration.
                if (responseCode == 0 && sentEvents.size < batchSize) {
                    responseCode = 5
                }
                result = responseCode
            } else {
                result = 5
            }
        }
        return result
    }
}
