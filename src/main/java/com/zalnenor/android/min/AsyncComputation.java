/*
 * Runs a subclass's compute on an Android AsyncTask and wraps the returned value or the thrown
 * error in an Outcome. The consumers passed as the task's execute arguments receive that Outcome
 * in onPostExecute, which AsyncTask runs on the UI thread, in the order they were given.
 */
package com.zalnenor.android.min;

import android.os.AsyncTask;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class AsyncComputation<T> {
    /**
     * The task's supplier is this::compute. The trailing 0 only selects the delegating
     * constructor.
     */
    public final ComputeTask<T> task = new ComputeTask<>(this::compute, 0);

    public abstract T compute() throws ApiException, UnsupportedEncodingException;

    public static final class ComputeTask<T> extends AsyncTask {
        public final SessionProvider<T> supplier;

        public ComputeTask(SessionProvider supplier, int ignored) {
            this(supplier);
        }

        @Override
        @SafeVarargs
        public final Object doInBackground(Object... params) {
            // Every execute argument must be a Consumer, or this cast fails in the background
            // thread.
            List list = Arrays.asList((Consumer[]) params);
            TaskResult result;
            try {
                T value = supplier.get();
                result = new TaskResult<>(new Outcome(value), list);
            } catch (Throwable e) {
                // Any throwable, errors included, is captured in the Outcome, so consumers always
                // run and must check which case they got.
                result = new TaskResult<>(new Outcome(e), list);
            }
            return result;
        }

        @Override
        public final void onPostExecute(Object taskResult) {
            TaskResult result = (TaskResult) taskResult;
            for (Iterator iterator = result.consumers.iterator(); iterator.hasNext();) {
                Consumer consumer = (Consumer) iterator.next();
                consumer.accept(result.outcome);
            }
        }

        public ComputeTask(SessionProvider<T> supplier) {
            this.supplier = supplier;
        }
    }

    public static final class TaskResult<T> {
        public final Outcome<T> outcome;
        public final Collection<Consumer<Outcome<T>>> consumers;

        public TaskResult(Outcome outcome, List consumers) {
            this.outcome = outcome;
            this.consumers = consumers;
        }

        public TaskResult() {
            throw null;
        }
    }
}
