package sdk.internal;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 一条崩溃记录：异常的堆栈
 */
public final class CrashRecord extends ReportItem {
    private final String stack;

    public CrashRecord(Throwable throwable) {
        super("errors", throwable.getClass().getName());
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        stack = writer.toString();
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("context", stack);
        return json;
    }
}
