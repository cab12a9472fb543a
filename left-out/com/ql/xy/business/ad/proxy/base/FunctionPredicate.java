/*
 * Adapts a Kotlin Function1 to java.util.function.Predicate; test passes each element and the
 * stored function to MultiOrderSingleAdProxy.matchesFilter, which decides the result.
 */
package com.ql.xy.business.ad.proxy.base;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public final class FunctionPredicate implements Predicate {
    public final Function1 filter;

    public FunctionPredicate(Function1 filter) {
        this.filter = filter;
    }

    @Override
    public final boolean test(Object obj) {
        return MultiOrderSingleAdProxy.matchesFilter(obj, this.filter);
    }
}
