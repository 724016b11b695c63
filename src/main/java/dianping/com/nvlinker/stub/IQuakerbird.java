package dianping.com.nvlinker.stub;

/**
 * The Quakerbird log service as NVLinker hands it out: takes one log line of a given type, with
 * its source, timing and counts, and passes it to the script hosts that listen for that type.
 */
public interface IQuakerbird {

    void writeLog(String src, boolean async, long cost, String logActToCheck, long drawCount,
                  long logCount, int logType, String[] options);
}
