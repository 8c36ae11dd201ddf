package json;

import com.google.gson.Gson;

/** Turns an object into JSON, with Gson. */
public class JsonSerializer {
    public String toJson(Object object) {
        return new Gson().toJson(object);
    }
}
