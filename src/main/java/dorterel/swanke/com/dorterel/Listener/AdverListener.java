/*
 * Callback pair through which an advert request reports its response body or a failure text.
 */
package dorterel.swanke.com.dorterel.Listener;

public interface AdverListener {
    void Success(String response);

    void Failed(String msg);
}
