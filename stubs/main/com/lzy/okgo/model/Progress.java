// Stands in for okgo's Progress: named by ResponseCallback.onDownloadProgress, which no call here reports.
package com.lzy.okgo.model;

public class Progress {
}
