package com.daltetro.chatboosterpro.service;

/** Receives the progress of a long task run by a service. */
interface ServiceProgressNotifier {

    /** @param progressPercentage from 0 to 100 */
    void onProgress(double progressPercentage);
}
