// Stand-in for the maker's network library's callback (not served): only the members this app uses.
package com.blizzard.tool.network.response;

public interface IResponse<T> {
    void onSuccess(T t);

    void onFailure(String code, String message);
}
