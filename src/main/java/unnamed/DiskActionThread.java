/*
 * Runs disk I/O for archive tasks on a background worker thread. Callers append tasks to
 * pendingQueue and call ensureStarted; the worker looks at the head of pendingQueue, writes or
 * reads through the task's ArchiveStore, then unlinks writes or passes reads to completedQueue.
 * dispatchCompleted later hands each read's bytes to its DiskArchive on the caller's thread. The
 * pendingQueue monitor guards both queues, while lock guards workerCount, which ensureStarted
 * sets, idle polls reduce, and an exiting worker zeroes before calling notifyAll.
 */
package unnamed;

import net.runelite.rs.api.RSArchiveDiskActionHandler;

@Deprecated
public class DiskActionThread implements Runnable, RSArchiveDiskActionHandler
{

	public static final int QUEUE_LIMIT = 15;
	/**
	 * Read tasks whose data the worker has filled, waiting for dispatchCompleted; guarded by the
	 * pendingQueue monitor rather than its own.
	 */
	public static LinkedNodeDeque completedQueue;
	/**
	 * Worker countdown, guarded by lock and always read through a constant factor: zero means no
	 * worker runs, ensureStarted sets it, each idle poll subtracts from it, and a worker returns
	 * once it reads as 1 or less.
	 */
	static int workerCount;
	/**
	 * Monitor for workerCount, and the object waitUntilIdle waits on until an exiting worker calls
	 * notifyAll.
	 */
	static Object lock;
	/**
	 * Tasks waiting for the worker; its monitor also guards completedQueue and task unlinking.
	 */
	public static LinkedNodeDeque pendingQueue;

	static {
		pendingQueue = new LinkedNodeDeque();
		completedQueue = new LinkedNodeDeque();
		workerCount = 0;
		lock = new Object();
	}

	/**
	 * Queues a task for the given key, store and archive at the tail, so tasks are taken in
	 * submission order, then makes sure a worker is running to take it.
	 */
	static void enqueueRequest(int key, ArchiveStore store, DiskArchive archive) {
		DiskTask task = new DiskTask();
		task.type = 1395097489;
		task.hash = key;
		task.store = store;
		task.archive = archive;
		synchronized(DiskActionThread.pendingQueue) {
			DiskActionThread.pendingQueue.linkLast(task);
		}

		// Called after linking, so the worker this starts or keeps alive finds the task on its
		// next poll.
		DiskActionThread.ensureStarted();
	}

	@Override
	public void run() {
		try {
			try {
				while (true) {
					DiskTask task;
					synchronized (DiskActionThread.pendingQueue) {
						// startFirst only looks at the head, leaving the task queued while its I/O
						// runs; it is unlinked or handed on afterwards.
						task = (DiskTask) DiskActionThread.pendingQueue.startFirst();
					}

					if (task == null) {
						// Nothing queued: wait 100 ms, then either spend one step of the countdown
						// or exit if it has run out.
						DiskActionThread.sleep(100L);
						synchronized (DiskActionThread.lock) {
							if (workerCount * 1925260575 <= 1) {
								workerCount = 0;
								// Wakes any caller blocked in waitUntilIdle; workerCount is zeroed
								// first so the next ensureStarted creates a new thread.
								DiskActionThread.lock.notifyAll();
								return;
							}

							workerCount -= 1836062431;
						}
					} else {
						// type 0 writes the task's data, type 1 reads it and hands the task on
						if (0 == 11477361 * task.type) {
							task.store.write((int) task.hash, task.data, task.data.length, 1661207885);
							synchronized (DiskActionThread.pendingQueue) {
								task.unlink();
							}
						} else if (1 == 11477361 * task.type) {
							task.data = task.store.read((int) task.hash, 1820964365);
							synchronized (DiskActionThread.pendingQueue) {
								DiskActionThread.completedQueue.linkLast(task);
							}
						}

						// The countdown is checked again after each task, so a stop requested by
						// waitUntilIdle takes effect between tasks, never during a read or write.
						synchronized (DiskActionThread.lock) {
							if (1925260575 * workerCount <= 1) {
								workerCount = 0;
								DiskActionThread.lock.notifyAll();
								return;
							}

							// Work was found, so the countdown goes back to the same value
							// ensureStarted uses.
							workerCount = 2125830824;
						}
					}
				}
			} catch (Exception e) {
				// Any exception from the loop, including a failed read or write, is logged and
				// ends this worker.
				ErrorReporter.logCrash((String) null, e, 1978704634);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lf.run(" + ')');
		}

	}

	/**
	 * Same loop as run, executed on the calling thread and without the RuntimeException
	 * rewrapping; it returns only when the countdown runs out or an exception is logged.
	 */
	public void drainQueueA() {
		try {
			while (true) {
				DiskTask task;
				synchronized (DiskActionThread.pendingQueue) {
					task = (DiskTask) DiskActionThread.pendingQueue.startFirst();
				}

				if (task == null) {
					DiskActionThread.sleep(100L);
					synchronized (DiskActionThread.lock) {
						if (1925260575 * workerCount <= 1) {
							workerCount = 0;
							DiskActionThread.lock.notifyAll();
							return;
						}

						workerCount -= 1836062431;
					}
				} else {
					if (11477361 * task.type == 0) {
						task.store.write((int) task.hash, task.data, task.data.length, 1661207885);
						synchronized (DiskActionThread.pendingQueue) {
							task.unlink();
						}
					} else if (11477361 * task.type == 1) {
						task.data = task.store.read((int) task.hash, 1919575724);
						synchronized (DiskActionThread.pendingQueue) {
							DiskActionThread.completedQueue.linkLast(task);
						}
					}

					synchronized (DiskActionThread.lock) {
						if (1925260575 * workerCount <= 1) {
							workerCount = 0;
							DiskActionThread.lock.notifyAll();
							return;
						}

						workerCount = 2125830824;
					}
				}
			}
		} catch (Exception e) {
			ErrorReporter.logCrash((String) null, e, 1858343213);
		}

	}

	/**
	 * Same loop as drainQueueA, differing only in the constants passed to read and logCrash.
	 */
	public void drainQueueB() {
		try {
			while (true) {
				DiskTask task;
				synchronized (DiskActionThread.pendingQueue) {
					task = (DiskTask) DiskActionThread.pendingQueue.startFirst();
				}

				if (task == null) {
					DiskActionThread.sleep(100L);
					synchronized (DiskActionThread.lock) {
						if (1925260575 * workerCount <= 1) {
							workerCount = 0;
							DiskActionThread.lock.notifyAll();
							return;
						}

						workerCount -= 1836062431;
					}
				} else {
					if (11477361 * task.type == 0) {
						task.store.write((int) task.hash, task.data, task.data.length, 1661207885);
						synchronized (DiskActionThread.pendingQueue) {
							task.unlink();
						}
					} else if (11477361 * task.type == 1) {
						task.data = task.store.read((int) task.hash, 847952659);
						synchronized (DiskActionThread.pendingQueue) {
							DiskActionThread.completedQueue.linkLast(task);
						}
					}

					synchronized (DiskActionThread.lock) {
						if (1925260575 * workerCount <= 1) {
							workerCount = 0;
							DiskActionThread.lock.notifyAll();
							return;
						}

						workerCount = 2125830824;
					}
				}
			}
		} catch (Exception e) {
			ErrorReporter.logCrash((String) null, e, 1743108155);
		}

	}

	/**
	 * Same loop as drainQueueA, differing only in the constants passed to read and logCrash.
	 */
	public void drainQueueC() {
		try {
			while (true) {
				DiskTask task;
				synchronized (DiskActionThread.pendingQueue) {
					task = (DiskTask) DiskActionThread.pendingQueue.startFirst();
				}

				if (task == null) {
					DiskActionThread.sleep(100L);
					synchronized (DiskActionThread.lock) {
						if (1925260575 * workerCount <= 1) {
							workerCount = 0;
							DiskActionThread.lock.notifyAll();
							return;
						}

						workerCount -= 1836062431;
					}
				} else {
					if (11477361 * task.type == 0) {
						task.store.write((int) task.hash, task.data, task.data.length, 1661207885);
						synchronized (DiskActionThread.pendingQueue) {
							task.unlink();
						}
					} else if (11477361 * task.type == 1) {
						task.data = task.store.read((int) task.hash, 1769163004);
						synchronized (DiskActionThread.pendingQueue) {
							DiskActionThread.completedQueue.linkLast(task);
						}
					}

					synchronized (DiskActionThread.lock) {
						if (1925260575 * workerCount <= 1) {
							workerCount = 0;
							DiskActionThread.lock.notifyAll();
							return;
						}

						workerCount = 2125830824;
					}
				}
			}
		} catch (Exception e) {
			ErrorReporter.logCrash((String) null, e, 1672701431);
		}

	}

	public void drainQueueD() {
		try {
			while (true) {
				DiskTask task;
				synchronized (DiskActionThread.pendingQueue) {
					task = (DiskTask) DiskActionThread.pendingQueue.startFirst();
				}

				if (task == null) {
					DiskActionThread.sleep(100L);
					synchronized (DiskActionThread.lock) {
						if (1925260575 * workerCount <= 1) {
							workerCount = 0;
							DiskActionThread.lock.notifyAll();
							return;
						}

						workerCount -= 2046499769;
					}
				} else {
					if (11477361 * task.type == 0) {
						task.store.write((int) task.hash, task.data, task.data.length, 1661207885);
						synchronized (DiskActionThread.pendingQueue) {
							task.unlink();
						}
					} else if (task.type * -1586826440 == 1) {
						task.data = task.store.read((int) task.hash, 1195332370);
						synchronized (DiskActionThread.pendingQueue) {
							DiskActionThread.completedQueue.linkLast(task);
						}
					}

					synchronized (DiskActionThread.lock) {
						if (-1705569757 * workerCount <= 1) {
							workerCount = 0;
							DiskActionThread.lock.notifyAll();
							return;
						}

						workerCount = 456381858;
					}
				}
			}
		} catch (Exception e) {
			ErrorReporter.logCrash((String) null, e, 2094659611);
		}

	}

	/**
	 * Builds and queues a task exactly as enqueueRequest does, then makes sure a worker is
	 * running.
	 */
	static void submitRequest(int key, ArchiveStore store, DiskArchive archive) {
		DiskTask task = new DiskTask();
		task.type = 1395097489;
		task.hash = key;
		task.store = store;
		task.archive = archive;
		synchronized(DiskActionThread.pendingQueue) {
			DiskActionThread.pendingQueue.linkLast(task);
		}

		DiskActionThread.ensureStarted();
	}

	DiskActionThread() {
	}

	/**
	 * Sleeps for the given milliseconds; an interrupt only ends the sleep early.
	 */
	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Hands every finished disk read to its archive, on the caller's (the main) thread. Called by
	 * the network file loader once per cycle.
	 */
	static void dispatchCompleted() {
		while (true) {
			DiskTask task;
			synchronized (DiskActionThread.pendingQueue) {
				// The head is taken and unlinked under the pendingQueue monitor, the same one the
				// worker holds while appending to completedQueue.
				task = (DiskTask) DiskActionThread.completedQueue.startFirst();
				if (task != null) {
					task.unlink();
				}
			}

			if (task == null) {
				return;
			}

			// The archive callback runs outside the monitor so the worker can keep appending
			// results; if it throws, the exception reaches the caller and later results stay
			// queued.
			task.archive.applyEntryData(task.store, (int) task.hash, task.data, false, -2082512172);
		}
	}

	static void ensureStarted() {
		synchronized(DiskActionThread.lock) {
			// Zero means no worker thread is alive, so one is created; being a daemon, it does not
			// keep the JVM running at exit.
			if(0 == workerCount * 1925260575) {
				EntryBlob.workerThread = new Thread(new DiskActionThread());
				EntryBlob.workerThread.setDaemon(true);
				EntryBlob.workerThread.start();
				EntryBlob.workerThread.setPriority(5);
			}

			// Set on every call, so a running worker keeps polling for a while after the newest
			// request.
			workerCount = 2125830824;
		}
	}

	/**
	 * If a worker is running, sets the countdown to a fixed value and waits once on lock for the
	 * notifyAll an exiting worker sends; an interrupt or spurious wakeup returns early.
	 */
	public static void waitUntilIdle() {
		synchronized(DiskActionThread.lock) {
			if (0 != workerCount * 1925260575) {
				workerCount = 1836062431;

				try {
					DiskActionThread.lock.wait();
				} catch (InterruptedException e) {
					;
				}
			}

		}
	}

	public static void waitUntilIdleSecond() {
		synchronized(DiskActionThread.lock) {
			if (0 != workerCount * 452891902) {
				workerCount = 1836062431;

				try {
					DiskActionThread.lock.wait();
				} catch (InterruptedException e) {
					;
				}
			}

		}
	}

	/**
	 * Same as waitUntilIdle.
	 */
	public static void waitUntilIdleThird() {
		synchronized(DiskActionThread.lock) {
			if(0 != workerCount * 1925260575) {
				workerCount = 1836062431;

				try {
					DiskActionThread.lock.wait();
				} catch (InterruptedException e) {
					;
				}
			}

		}
	}

	/**
	 * Same as waitUntilIdle.
	 */
	public static void waitUntilIdleFourth() {
		synchronized(DiskActionThread.lock) {
			if (0 != workerCount * 1925260575) {
				workerCount = 1836062431;

				try {
					DiskActionThread.lock.wait();
				} catch (InterruptedException e) {
					;
				}
			}

		}
	}
}
