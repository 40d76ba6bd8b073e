// Stand-in for the GenAsync library's AsyncResponse (not served): the callback that gets the server's reply.
package com.kosalgeek.genasync12;

public interface AsyncResponse {
    void processFinish(String s);
}
