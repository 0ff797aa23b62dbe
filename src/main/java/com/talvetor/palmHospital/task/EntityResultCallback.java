/*
 * Receives one page of ReportItem results, or the exception from a failed fetch.
 */
package com.talvetor.palmHospital.task;

import com.talvetor.server.entity.PageEntity;
import com.talvetor.server.entity.ReportItem;

public interface EntityResultCallback {
    
    void onResult(PageEntity<ReportItem> result);
    void onError(Exception e);
}
