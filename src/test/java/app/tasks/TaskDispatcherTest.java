/*
 * Drives TaskDispatcher under Robolectric: each test builds a target, a tag and an argument, runs
 * them once through run, and checks what happened to the target, to the handler's got list, or to
 * the platform shadows. The handler records a success as its value and an error as a
 * message|code|details string, so one list shows every answer in order. ShadowLog line counts per
 * tag show whether something was logged. reset restores the static Holder.instance and
 * Logger.level after each test.
 */
package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.Typeface;
import android.net.NetworkRequest;
import android.os.Looper;
import android.os.Process;
import android.os.StrictMode;
import androidx.profileinstaller.ProfileInstallerInitializer;
import async.TaskCompleter;
import channel.ResultHandler;
import client.*;
import com.google.android.gms.internal.ads.Wn;
import com.google.android.gms.internal.measurement.n0_2;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.protobuf.ByteString;
import com.sun.net.httpserver.HttpServer;
import components.*;
import connectivity.*;
import events.ToggleEvent;
import executors.*;
import inject.ValueProvider;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;
import logging.Logger;
import model.IndexSpec;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import plugin.PluginContext;
import remote.*;
import rpc.*;
import scheduling.*;
import shared.*;
import store.*;
import streams.StreamCallback;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {
	final Context context = RuntimeEnvironment.getApplication();
	final List<Object> got = new ArrayList<>();
	final ResultHandler handler = new ResultHandler() {
		public void success(Object result) {
			got.add(result);
		}

		public void error(String message, String code, Object details) {
			got.add(message + "|" + code + "|" + details);
		}
	};

	/**
	 * A new dispatcher is built for every call, so state only carries over between runs in the
	 * target and argument objects.
	 */
	static void run(Object target, int tag, Object argument) {
		new TaskDispatcher(target, tag, argument).run();
	}

	static int logs(String tag) {
		return ShadowLog.getLogsForTag(tag).size();
	}

	@After
	public void reset() {
		// Statics outlive a test; without this, later tests would see a leftover Holder or debug
		// logging.
		Holder.instance = null;
		Logger.level = 2;
	}

	@Test
	public void channelAnswers() {
		// Tag 0 passes the Typeface to the font callback, and got::add records it.
		run((fonts.FontRequestCallback) got::add, 0, Typeface.DEFAULT);
		ResultHandler forward = new ResultHandler() {
			public void success(Object result) {}
			public void error(String message, String code, Object details) {}
		};
		forward.delegate = handler;
		// Tag 1 answers success on the delegate, not on forward itself, whose empty methods would
		// record nothing.
		run(forward, 1, "v");
		// Tags 10 to 12 answer errors: UnknownHostException gives NO_INTERNET,
		// SocketTimeoutException gives TIMEOUT and a plain IOException gives NETWORK_ERROR, each
		// with the exception's message first.
		run(handler, 10, new UnknownHostException("a"));
		run(handler, 11, new SocketTimeoutException("b"));
		run(handler, 12, new IOException("c"));
		assertEquals(List.of(Typeface.DEFAULT, "v", "a|NO_INTERNET|No Internet Connection", "b|TIMEOUT|Connection Timeout", "c|NETWORK_ERROR|Network Error"), got);
	}

	@Test
	public void measuresDelay() throws IOException {
		// Port 0 lets the system choose a free port, which is read back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Status 204 with length -1 sends no body, so the request finishes at once.
		server.createContext("/", exchange -> exchange.sendResponseHeaders(204, -1));
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		// Tag 2 reads config and url from the invocation; a parsable config yields the elapsed
		// milliseconds as a success.
		run(handler, 2, new MethodInvocation(Map.of("config", "{}", "url", url)));
		// The unparsable config "{" makes the measurement fail, and the failure is answered as the
		// success value -1, not as an error.
		run(handler, 2, new MethodInvocation(Map.of("config", "{", "url", url)));
		server.stop(0);
		assertTrue((Long) got.get(0) >= 0);
		// assertEquals compares against Integer -1, so the failure answer is an int, unlike the
		// Long delay cast above.
		assertEquals(-1, got.get(1));
	}

	@Test
	public void collectsLogsOfThePackage() throws IOException {
		String line = "I/app: " + context.getPackageName() + " started";
		// Path.of throws NullPointerException when LOGCAT_FILE is unset, so the environment must
		// provide it.
		Files.write(Path.of(System.getenv("LOGCAT_FILE")), List.of(line, "I/other: x"));
		// Tag 3 answers with the lines that name the package, so "I/other: x" is filtered out.
		run(new PluginContext(context), 3, handler);
		// A null context makes collection fail; the answer is error LOG_ERROR with a null message
		// and the failure text in the details.
		run(new PluginContext(null), 3, handler);
		assertEquals(List.of(line), got.get(0));
		assertTrue(((String) got.get(1)).startsWith("null|LOG_ERROR|Failed to retrieve logs: "));
	}

	@Test
	public void givesUpSendingTheTunDescriptor() {
		// Tag 4 with a socket path that does not exist is expected to write exactly seven lines
		// under V2rayVPNService.
		run("/no/such.sock", 4, new FileDescriptor());
		assertEquals(7, logs("V2rayVPNService"));
	}

	@Test
	public void providesComponents() {
		DeferredProvider deferred = new DeferredProvider();
		deferred.handler = got::add;
		ValueProvider provider = () -> "x";
		// Tag 5 installs the provider as the delegate, reports it to the handler once, then clears
		// the handler.
		run(deferred, 5, provider);
		assertSame(provider, deferred.delegate);
		assertEquals(List.of(provider), got);
		assertNull(deferred.handler);
		// A second provide throws IllegalStateException, so a DeferredProvider accepts only one
		// provider.
		assertThrows(IllegalStateException.class, () -> run(deferred, 5, provider));
		LazySet lazySet = new LazySet();
		// While values is still null, tag 6 only queues the provider.
		run(lazySet, 6, provider);
		assertEquals(Set.of(provider), lazySet.pendingProviders);
		lazySet.values = new HashSet<>();
		// Once values exists, the same tag calls get on the provider and stores "x" instead of
		// queuing it.
		run(lazySet, 6, provider);
		assertEquals(Set.of("x"), lazySet.values);
	}

	@Test
	public void switchesDataCollection() {
		n0_2 measurement = new n0_2();
		// Tag 7 reaches the n0_2 through two Holder levels, Holder.instance and then its value,
		// and sets its collection switch from the event.
		Holder.instance = new Holder(new Holder(measurement));
		Object entry = Map.entry(new Connector(), "");
		run(entry, 7, new ToggleEvent(true));
		assertTrue(measurement.collectionEnabled);
		Holder.instance = null;
		// With Holder.instance cleared, that lookup dereferences null and throws
		// NullPointerException.
		assertThrows(NullPointerException.class, () -> run(entry, 7, new ToggleEvent(false)));
	}

	@Test
	public void runsTasks() throws Exception {
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().build();
		// Tag 8 applies the settings' priority and StrictMode policy to the current thread before
		// running the Runnable, which therefore sees background priority.
		run(new ThreadSettings(Process.THREAD_PRIORITY_BACKGROUND, policy), 8, (Runnable) () -> got.add(Process.getThreadPriority(Process.myTid())));
		// Priority 0 with a null policy still runs the Runnable, and the policy set by the
		// previous run stays in force, as the check two lines down shows.
		run(new ThreadSettings(0, null), 8, (Runnable) () -> {});
		assertEquals(List.of(Process.THREAD_PRIORITY_BACKGROUND), got);
		assertEquals(policy.toString(), StrictMode.getThreadPolicy().toString());
		Exception failure = new Exception("f");
		Callable<Object> value = () -> "v", failing = () -> {
			throw failure;
		};
		CompletableTask<Object> future = new CompletableTask<>(), failed = new CompletableTask<>();
		// Tag 9 calls the Callable and completes the future held in the Holder with its result or
		// with its exception.
		run(value, 9, new Holder(future));
		run(failing, 9, new Holder(failed));
		assertEquals("v", future.get());
		// handle turns the failed completion into its exception, so it can be compared without
		// unwrapping an ExecutionException.
		assertSame(failure, failed.handle((v, e) -> e).get());
		TaskCompleter completer = new TaskCompleter(), rethrown = new TaskCompleter();
		// Tag 27 completes the TaskCompleter with the Callable's value.
		run(completer, 27, value);
		assertEquals("v", completer.get());
		// On failure, tag 27 both fails the completer and rethrows the cause wrapped in a
		// RuntimeException.
		assertSame(failure, assertThrows(RuntimeException.class, () -> run(rethrown, 27, failing)).getCause());
		assertSame(failure, rethrown.handle((v, e) -> e).get());
		Semaphore semaphore = new Semaphore(0);
		// Tag 28 releases the permit even when the Runnable throws: the count goes from 0 to 1,
		// and the exception still propagates.
		assertThrows(IllegalStateException.class, () -> run((Runnable) () -> {
			throw new IllegalStateException();
		}, 28, new SemaphorePermit(semaphore)));
		assertEquals(1, semaphore.availablePermits());
		TimedTask timed = new TimedTask();
		// Tag -1 stamps lastRunMillis before running the Runnable, which records the stamp; a
		// positive value shows that it was set first.
		run(timed, -1, (Runnable) () -> got.add(timed.lastRunMillis));
		assertTrue((Long) got.get(1) > 0);
	}

	@Test
	public void clearsPersistence() throws Exception {
		// This is the name PersistenceCleaner builds for key k and database id d; the store below
		// is built with id d and key k.
		File db = context.getDatabasePath("firestore.k.d");
		db.getParentFile().mkdirs();
		db.createNewFile();
		new File(db + "-wal").createNewFile();
		TaskCompleter cleared = new TaskCompleter(), failed = new TaskCompleter();
		// Tag 13 deletes the files and completes with null.
		run(new FirebaseFirestore(context, "d", "k"), 13, cleared);
		assertNull(cleared.get());
		assertFalse(db.exists() || new File(db + "-wal").exists());
		// A non-empty directory at the -shm path cannot be deleted, so the next clear fails with
		// StoreException.
		new File(db + "-shm/x").mkdirs();
		run(new FirebaseFirestore(context, "d", "k"), 13, failed);
		assertTrue(failed.handle((v, e) -> e).get() instanceof StoreException);
	}

	@Test
	public void runsStoreClientJobs() {
		// Debug level, so the log counts below include debug lines.
		Logger.level = 1;
		ClientCore client = new ClientCore(new Wn());
		TaskCompleter none = new TaskCompleter(), waiting = new TaskCompleter();
		// Tag 15 with no pending batches completes at once and writes one line under tag b.
		run(client, 15, none);
		assertTrue(none.isDone());
		assertEquals(1, logs("b"));
		client.localCache.mutations.batchIds.addAll(List.of(2, 3));
		// With batches 2 and 3 pending, the completer waits, filed under the highest id, 3.
		run(client, 15, waiting);
		assertFalse(waiting.isDone());
		assertEquals(List.of(waiting), client.syncEngine.pendingWriteWaiters.get(3));

		local.LocalCache cache = client.localCache;
		IndexSpec a = new IndexSpec("c", List.of("a")), b = new IndexSpec("c", List.of("b"));
		// Tag 19 applies one index spec.
		run(cache, 19, a);
		assertEquals(Set.of(a), cache.indexer.indexes);
		// Tag 16 replaces the indexes with the list inside one Persistence transaction, hence the
		// single Persistence log line.
		run(client, 16, new ArrayList<>(List.of(b)));
		assertEquals(Set.of(b), cache.indexer.indexes);
		assertEquals(1, logs("Persistence"));
		ByteString token = ByteString.copyFrom(new byte[] {1});
		// Tag 20 stores the stream token on the mutation queue.
		run(cache, 20, token);
		assertSame(token, cache.mutations.streamToken);

		QueuedListener listener = new QueuedListener(got::add);
		run(client, 18, listener);
		assertEquals(Set.of(listener), client.eventHub.syncListeners);
		Snapshot snapshot = new Snapshot(Map.of());
		run(new ListenerRegistration(listener), 14, snapshot);
		// The sink receives a null value before the snapshot that tag 14 delivers through the
		// registration's QueuedListener.
		assertEquals(Arrays.asList(null, snapshot), got);
		// Tag 17 unregisters the listener again.
		run(client, 17, listener);
		assertTrue(client.eventHub.syncListeners.isEmpty());
	}

	@Test
	public void schedulesProfileInstall() {
		context.getApplicationInfo().sourceDir = context.getFilesDir() + "/base.apk";
		// Tag 21 schedules the install on the main looper: nothing has run after 4999 ms, and one
		// second later the profileInstalled marker exists, so the delay lies between those times.
		run(new ProfileInstallerInitializer(), 21, context);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
		assertEquals(0, logs("ProfileInstaller"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertTrue(new File(context.getFilesDir(), "profileInstalled").exists());
	}

	@Test
	public void logsAllowedHeaders() {
		Headers headers = new Headers();
		AsciiMarshaller marshaller = Headers.ASCII_MARSHALLER;
		// Date and date become the same lower-case name; the later value, now, is the one that
		// gets logged.
		headers.put(new HeaderKey("Date", marshaller), "old");
		headers.put(new HeaderKey("date", marshaller), "now");
		headers.put(new HeaderKey("content-type", marshaller), "text");
		assertThrows(IllegalArgumentException.class, () -> new HeaderKey("a b", marshaller));
		StreamCallback callback = new StreamCallback(new ManagedStream());
		// At the default warning level, tag 22 logs nothing.
		run(callback, 22, headers);
		Logger.level = 1;
		// Empty headers log nothing, even at debug level.
		run(callback, 22, new Headers());
		// Only names in LOGGED_HEADERS are logged, so content-type drops out and the line ends
		// with {date=now}.
		run(callback, 22, headers);
		List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag("ManagedStream");
		assertEquals(1, lines.size());
		assertTrue(lines.get(0).msg.endsWith("Stream received headers: {date=now}"));
	}

	@Test
	public void closesStreams() {
		ManagedStream stream = new ManagedStream();
		StreamCallback callback = new StreamCallback(stream);
		Status ok = new Status(0, ""), failed = new Status(14, "unavailable");
		// Tag 23 on a stream that was never started fails its check with AssertionError.
		assertThrows(AssertionError.class, () -> run(callback, 23, ok));
		stream.start();
		// An OK close logs nothing.
		run(callback, 23, ok);
		assertEquals(0, logs("ManagedStream"));
		stream.start();
		// A failed status is kept on the stream, moves it to Error and writes one log line.
		run(callback, 23, failed);
		assertSame(failed, stream.status);
		assertEquals(StreamState.Error, stream.state);
		assertEquals(1, logs("ManagedStream"));
	}

	@Test
	public void stopsWatchingTheNetwork() {
		NetworkWatcher watcher = new NetworkWatcher(context);
		NetworkCallback callback = new NetworkCallback();
		// Registers a callback and a receiver so that tags 24 and 25 have something to unregister.
		watcher.connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), callback);
		NetworkReceiver receiver = new NetworkReceiver() {
			public void onReceive(Context context, Intent intent) {}
		};
		context.registerReceiver(receiver, new IntentFilter("n"), Context.RECEIVER_NOT_EXPORTED);
		run(watcher, 24, callback);
		run(watcher, 25, receiver);
		assertTrue(shadowOf(watcher.connectivityManager).getNetworkCallbacks().isEmpty());
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("n")));
	}

	@Test
	public void restartsStreamsOnReachabilityChange() {
		Wn remote = new Wn();
		// Tag 26 with the network off leaves the watch stream stopped.
		run(remote, 26, Reachability.REACHABLE);
		assertFalse(remote.D.isStarted());
		// Enables the network, sets the state to 3 and stops both streams, so the next change
		// starts from stopped streams.
		remote.b();
		remote.C.e(3);
		remote.a();
		// UNREACHABLE while the state is 3 leaves the write stream stopped.
		run(remote, 26, Reachability.UNREACHABLE);
		assertFalse(remote.E.isStarted());
		remote.C.e(2);
		// With the state at 2, UNREACHABLE resets it to 1 and restarts both streams, with the
		// network still enabled.
		run(remote, 26, Reachability.UNREACHABLE);
		assertEquals(1, remote.C.v);
		assertTrue(remote.v && remote.D.isStarted() && remote.E.isStarted());
	}
}
