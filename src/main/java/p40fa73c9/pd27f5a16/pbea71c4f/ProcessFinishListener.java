/*
 * Callback for finished background work, carrying either a string result with a type tag or a raw
 * list.
 */
package p40fa73c9.pd27f5a16.pbea71c4f;

import java.util.LinkedList;

public interface ProcessFinishListener {
    void processFinish(String output, String type);

    void processFinish(LinkedList keywordsEn);
}
