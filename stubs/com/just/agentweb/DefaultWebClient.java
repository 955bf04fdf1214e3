package com.just.agentweb;

/**
 * Stand-in for AgentWeb's DefaultWebClient, which no registry here serves: only the option that
 * LeaoWebActivity passes, whose work its own WebViewClient takes over.
 */
public class DefaultWebClient {

    public enum OpenOtherPageWays {
        /**
         * AgentWeb's enum has further constants; only DISALLOW exists here.
         */
        DISALLOW
    }
}
