/*
 * Mutable holder for the result of HTTPGenerator.getCurlResponse: a numeric curl status code, its
 * message and the response body, with plain accessors.
 */
package app.obrevik.utils;

public class HttpData {
    /**
     * The fields are public, so they can change without going through the setters.
     */
    public int curlCode;
    public String curlMessage;
    public String response;

    public HttpData(int curlCode, String curlMessage, String response) {
        this.curlCode = curlCode;
        this.curlMessage = curlMessage;
        this.response = response;
    }

    public int getCurlCode() {
        return curlCode;
    }

    public String getCurlMessage() {
        return curlMessage;
    }

    public String getResponse() {
        return response;
    }

    public void setCurlCode(int curlCode) {
        this.curlCode = curlCode;
    }

    public void setCurlMessage(String curlMessage) {
        this.curlMessage = curlMessage;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
