/*
 * Declares how an Apache HttpResponse is parsed into a ParseResult, which may fail with an
 * IOException.
 */
package app.http;

import org.apache.http.HttpResponse;

import java.io.IOException;

import app.result.ParseResult;

/**
 * Parses an HTTP response.
 */
public interface ResponseHandler {
    ParseResult parse(HttpResponse response) throws IOException;
}
