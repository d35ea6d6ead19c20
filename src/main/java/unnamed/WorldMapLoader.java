/*
 * Tracks the staged loading of one named world map archive from an Archive source. Accepting a new
 * name clears state and ready and makes one advanceState call; callers then poll advanceState or a
 * probe method. Each of those tries the current stage's tryLoadFile and returns the stage reached,
 * leaving the state alone when a file is not yet available. Stages run in a fixed order: the base
 * group file, then the optional group file if hasFile reports it, then a final file whose group is
 * the archive name, after which ready becomes true. solveIntervalRoots separately finds polynomial
 * roots on an interval.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapArchiveLoader;

public class WorldMapLoader implements RSWorldMapArchiveLoader {
    /**
     * Becomes true only when the final stage loads, and is cleared whenever a new name is
     * accepted.
     */
    boolean ready;
    static final int STATE_LOADING = 33;
    Archive source;
    static final int STATE_DONE = 100;
    static final int STATE_NONE = 0;
    /**
     * Compared by reference in the setters, so only the identical String instance counts as
     * unchanged.
     */
    String archiveName;
    static final int STATE_READY = 66;
    /**
     * Stored scaled: stage tests and return values read it as state * -646591499, except in
     * probeStateAlt.
     */
    int state;

    WorldMapLoader(Archive source) {
		  // Zero reads as zero under any multiplier, so a new loader begins in the first stage.
		  this.state = 0;
		  this.ready = false;
		  this.source = source;
	   }

    int getState(int check) {
		  try {
			 return this.state * -646591499;
		  } catch (RuntimeException e) {
			 throw ExceptionWrapper.wrap(e, "pc.x(" + ')');
		  }
	   }

    /**
     * For a non-null name, a check of 9 or less throws; a null name returns without change, and an
     * empty name changes nothing.
     */
    void setArchiveNameChecked(String name, byte check) {
		  try {
			 if(name != null) {
				if (check <= 9) {
					throw new IllegalStateException();
				}

				 if (!name.isEmpty()) {
				   // Same instance as the current name, so there is nothing to reload.
				   if(this.archiveName == name) {
					  if (check <= 9) {
						  throw new IllegalStateException();
					  }
					  return;
				   }

				   this.archiveName = name;
					 this.state = 0;
					 this.ready = false;
					 // Loading starts at once; stages whose files are unavailable wait for later
					 // polls.
					 this.advanceState(-248306957);
					 return;
				 }

				 if (check <= 9) {
					throw new IllegalStateException();
				 }
			  }
		  } catch (RuntimeException e) {
			 throw ExceptionWrapper.wrap(e, "pc.h(" + ')');
		  }
	   }

    int probeState() {
		  // In stage one the base group file for this archive must load; a failure returns the
		  // unchanged stage so the caller can retry.
		  if(this.state * -646591499 < 33) {
			 if(!this.source.tryLoadFile(WorldMapCacheName.baseGroup.name, this.archiveName, 1112080152)) {
				return this.state * -646591499;
			 }

			 this.state = 1132549117;
		  }

		  if (33 == this.state * -646591499) {
			 // The optional file holds the loader back only when the source has it and it has not
			 // loaded yet; an absent file lets the stage pass.
			 if(this.source.hasFile(WorldMapCacheName.optionalGroup.name, this.archiveName, (short)-14871) && !this.source.tryLoadFile(WorldMapCacheName.optionalGroup.name, this.archiveName, -1742880070)) {
				return -646591499 * this.state;
			 }

			 this.state = -2029869062;
		  }

		  if(66 == -646591499 * this.state) {
			 // Arguments are swapped here, so the archive name is the group and the final group's
			 // name is the file.
			 if(!this.source.tryLoadFile(this.archiveName, WorldMapCacheName.finalGroup.name, 1670934112)) {
				return this.state * -646591499;
			 }

			 this.state = 2130461780;
			 // ready flips only here, so isReady and isLoaded stay false until every stage has
			 // passed.
			 this.ready = true;
		  }

		  return -646591499 * this.state;
	   }

    boolean isReady(int check) {
		  try {
			 return this.ready;
		  } catch (RuntimeException e) {
			 throw ExceptionWrapper.wrap(e, "pc.v(" + ')');
		  }
	   }

    /**
     * Accepts a non-null, non-empty name that is not the current instance, resets state and ready,
     * and calls advanceState once; any other name is ignored.
     */
    void setArchiveName(String name) {
		  if(name != null && !name.isEmpty()) {
			 if(this.archiveName == name) {
				return;
			 } else {
				this.archiveName = name;
				this.state = 0;
				this.ready = false;
				this.advanceState(-1361913571);
			 }
		  }
	   }

    /**
     * Uses the same reset-and-advance as setArchiveName.
     */
    void setArchiveNameFresh(String name) {
		  if(name != null && !name.isEmpty()) {
			 if(this.archiveName == name) {
				return;
			 } else {
				this.archiveName = name;
				this.state = 0;
				this.ready = false;
				this.advanceState(656659314);
			 }
		  }
	   }

    /**
     * Stages chain within a single call, so one call can pass all of them when every file is
     * ready. A check of 965239174 or more throws on entering any guarded stage.
     */
    int advanceState(int check) {
		  try {
			 if(this.state * -646591499 < 33) {
				if (check >= 965239174) {
					throw new IllegalStateException();
				}

				 if (!this.source.tryLoadFile(WorldMapCacheName.baseGroup.name, this.archiveName, -148711635)) {
					if (check >= 965239174) {
						throw new IllegalStateException();
					}

					 return this.state * -646591499;
				}

				 this.state = 1132549117;
			 }

			 if (33 == this.state * -646591499) {
				if (check >= 965239174) {
					throw new IllegalStateException();
				}

				 // An absent optional file lets the stage pass without loading anything.
				 if (this.source.hasFile(WorldMapCacheName.optionalGroup.name, this.archiveName, (short) -24263)) {
					if (check >= 965239174) {
						throw new IllegalStateException();
					}

					 if (!this.source.tryLoadFile(WorldMapCacheName.optionalGroup.name, this.archiveName, -705925853)) {
						return -646591499 * this.state;
					}
				}

				 this.state = -2029869062;
			 }

			 if (66 == -646591499 * this.state) {
				if (!this.source.tryLoadFile(this.archiveName, WorldMapCacheName.finalGroup.name, 1213757030)) {
					return this.state * -646591499;
				}

				 this.state = 2130461780;
				 this.ready = true;
			 }

				return -646591499 * this.state;
		  } catch (RuntimeException e) {
			 throw ExceptionWrapper.wrap(e, "pc.e(" + ')');
		  }
	   }

    /**
     * Uses the same reset-and-advance as setArchiveName.
     */
    void setArchiveNameReset(String archiveName) {
		  if(archiveName != null && !archiveName.isEmpty()) {
			 if(this.archiveName == archiveName) {
				return;
			 } else {
				this.archiveName = archiveName;
				this.state = 0;
				this.ready = false;
				this.advanceState(-652119052);
			 }
		  }
	   }

    /**
     * Walks the same three stages as probeState, but each comparison and the return multiply state
     * by their own constants.
     */
    int probeStateAlt() {
		  if (this.state * 155082798 < -1747268719) {
			 if(!this.source.tryLoadFile(WorldMapCacheName.baseGroup.name, this.archiveName, -1966770582)) {
				return this.state * -646591499;
			 }

			 this.state = -1096694816;
		  }

		  if (33 == this.state * -2032352873) {
			 if(this.source.hasFile(WorldMapCacheName.optionalGroup.name, this.archiveName, (short)-28102) && !this.source.tryLoadFile(WorldMapCacheName.optionalGroup.name, this.archiveName, 1429804134)) {
				return 1823247555 * this.state;
			 }

			 this.state = -2029869062;
		  }

		  if(90111970 == -646591499 * this.state) {
			 if(!this.source.tryLoadFile(this.archiveName, WorldMapCacheName.finalGroup.name, 1489046623)) {
				return this.state * -646591499;
			 }

			 this.state = 2130461780;
			 this.ready = true;
		  }

		  return 1751284323 * this.state;
	   }

    int getStateCode() {
		  // Current stage, read through the same multiplier as advanceState.
		  return this.state * -646591499;
	   }

    /**
     * Uses the same stage walk as probeState.
     */
    int probeStateSimple() {
		  if(this.state * -646591499 < 33) {
			 if(!this.source.tryLoadFile(WorldMapCacheName.baseGroup.name, this.archiveName, 1411862599)) {
				return this.state * -646591499;
			 }

			 this.state = 1132549117;
		  }

		  if (33 == this.state * -646591499) {
			 if(this.source.hasFile(WorldMapCacheName.optionalGroup.name, this.archiveName, (short)-2284) && !this.source.tryLoadFile(WorldMapCacheName.optionalGroup.name, this.archiveName, -343109968)) {
				return -646591499 * this.state;
			 }

			 this.state = -2029869062;
		  }

		  if(66 == -646591499 * this.state) {
			 if(!this.source.tryLoadFile(this.archiveName, WorldMapCacheName.finalGroup.name, 511844208)) {
				return this.state * -646591499;
			 }

			 this.state = 2130461780;
			 this.ready = true;
		  }

		  return -646591499 * this.state;
	   }

    /**
     * Uses the same reset-and-advance as setArchiveName.
     */
    void setArchiveNameQuiet(String name) {
		  if(name != null && !name.isEmpty()) {
			 if(this.archiveName == name) {
				return;
			 } else {
				this.archiveName = name;
				this.state = 0;
				this.ready = false;
				this.advanceState(556599891);
			 }
		  }
	   }

    boolean isLoaded() {
		  return this.ready;
	   }

    int getStateIndex() {
		  // Current stage, read through the same multiplier as advanceState.
		  return -646591499 * this.state;
	   }

    /**
     * Mirrors RootFinder.solveInInterval in normalisation, trimming, the linear case and the
     * segment walk. Every guarded step throws unless check is 4, the derivative recursion passes
     * 4, and segment roots come from GroupDefaults.solveRoot.
     */
    public static int solveIntervalRoots(float[] coefficients, int degree, float a, boolean strictA, float b, boolean strictB, float[] rootsOut, byte check) {
		    try {
				  float magnitude = 0.0F;

				  for(int index = 0; index < 1 + degree; ++index) {
					 if(check != 4) {
						throw new IllegalStateException();
					 }
					 magnitude += Math.abs(coefficients[index]);
				  }

				  // For example, a = -1, b = 2 and degree 3 give (1 + 2) * 4 * epsilon = 12 *
				  // epsilon.
				  float tolerance = (Math.abs(a) + Math.abs(b)) * (degree + 1) * CurveInterpolator.epsilon;
				  if(magnitude <= tolerance) {
					 if(check != 4) {
						throw new IllegalStateException();
					 }
					 // -1 marks an all-negligible polynomial; the recursive call below turns that
					 // into zero roots.
					 return -1;
				  } else {
					 float[] scaledCoeffs = new float[degree + 1];

					 for(int index = 0; index < degree + 1; ++index) {
						if(check != 4) {
						   throw new IllegalStateException();
						}
						scaledCoeffs[index] = 1.0F / magnitude * coefficients[index];
					 }

					 // drop leading coefficients that are effectively zero
					 while(Math.abs(scaledCoeffs[degree]) < tolerance) {
						if(check != 4) {
						   throw new IllegalStateException();
						}
						--degree;
					 }

					 int rootCount = 0;
					 if(0 == degree) {
						if(check != 4) {
						   throw new IllegalStateException();
						}
						return rootCount;
					 } else {
						if(degree == 1) {
							if(check != 4) {
								throw new IllegalStateException();
							}
							// Scaled {0.25, -0.75} gives the root 1/3.
							rootsOut[0] = -scaledCoeffs[0] / scaledCoeffs[1];
							boolean leftValid;
							if(strictA) {
								if(check != 4) {
									throw new IllegalStateException();
								}
								// An inclusive a allows the root up to tolerance left of a, while
								// an exclusive a needs it more than tolerance right of a.
								if(a < tolerance + rootsOut[0]) {
									if(check != 4) {
										throw new IllegalStateException();
									}
									leftValid = true;
								} else {
									leftValid = false;
								}
							} else if(a < rootsOut[0] - tolerance) {
								if(check != 4) {
									throw new IllegalStateException();
								}
								leftValid = true;
							} else {
								leftValid = false;
							}

							boolean rightValid;
							if(strictB) {
								if(check != 4) {
									throw new IllegalStateException();
								}
								if(b > rootsOut[0] - tolerance) {
									if(check != 4) {
										throw new IllegalStateException();
									}
									rightValid = true;
								} else {
									rightValid = false;
								}
							} else if(b > tolerance + rootsOut[0]) {
								if(check != 4) {
									throw new IllegalStateException();
								}
								rightValid = true;
							} else {
								rightValid = false;
							}

							int found;
							if(leftValid) {
								if(check != 4) {
									throw new IllegalStateException();
								}
								if(rightValid) {
									if(check != 4) {
										throw new IllegalStateException();
									}
									found = 1;
								} else {
									found = 0;
								}
							} else {
								found = 0;
							}

							if(found > 0) {
								if(check != 4) {
									throw new IllegalStateException();
								}
								if(strictA) {
									if(check != 4) {
										throw new IllegalStateException();
									}
									// A root accepted just outside an inclusive bound is clamped
									// onto that bound.
									if(rootsOut[0] < a) {
										rootsOut[0] = a;
										return found;
									}
								}

								if(strictB) {
									if(check != 4) {
										throw new IllegalStateException();
									}
									if(rootsOut[0] > b) {
										if(check != 4) {
											throw new IllegalStateException();
										}
										rootsOut[0] = b;
									}
								}
							}

							return found;
						} else {
							RootFinder polynomial = new RootFinder(scaledCoeffs, degree);
							float[] derivative = new float[degree + 1];

							for(int power = 1; power <= degree; ++power) {
								// {c0, c1, c2} becomes {c1, 2 * c2}.
								derivative[power - 1] = power * scaledCoeffs[power];
							}

							float[] extrema = new float[1 + degree];
							// roots of the derivative split the interval into monotonic pieces
							int extremaCount = solveIntervalRoots(derivative, degree - 1, a, false, b, false, extrema, (byte)4);
							if(extremaCount == -1) {
								if(check != 4) {
									throw new IllegalStateException();
								}
								return 0;
							} else {
								float rightX = 0.0F;
								float rightV = 0.0F;
								boolean skipNext = false;

								// k extrema give k + 1 segments, and each segment's right end
								// becomes the next segment's left end.
								for(int segment = 0; segment <= extremaCount; ++segment) {
									if(rootCount > degree) {
										return rootCount;
									}

									float leftX;
									float leftV;
									if(segment == 0) {
										if(check != 4) {
											throw new IllegalStateException();
										}
										leftX = a;
										leftV = SecureRandomLoader.evaluatePolynomial(scaledCoeffs, degree, leftX, -1005552085);
										if(Math.abs(leftV) <= tolerance) {
											if(check != 4) {
												throw new IllegalStateException();
											}
											if(strictA) {
												if(check != 4) {
													throw new IllegalStateException();
												}
												// A zero at a is recorded only when a is inclusive.
												rootsOut[rootCount++] = a;
											}
										}
									} else {
										leftX = rightX;
										leftV = rightV;
									}

									if(segment == extremaCount) {
										if(check != 4) {
											throw new IllegalStateException();
										}
										rightX = b;
										skipNext = false;
									} else {
										rightX = extrema[segment];
									}

									rightV = SecureRandomLoader.evaluatePolynomial(scaledCoeffs, degree, rightX, -1005552085);
									// The segment right after a root recorded at an extremum is
									// skipped, so that point is not counted twice.
									if(skipNext) {
										if(check != 4) {
											throw new IllegalStateException();
										}
										skipNext = false;
									} else if (Math.abs(rightV) < tolerance) {
										if(segment == extremaCount) {
											if(check != 4) {
												throw new IllegalStateException();
											}
											// A zero at an exclusive b is dropped; continue leaves
											// skipNext false.
											if(!strictB) {
												continue;
											}
											if(check != 4) {
												throw new IllegalStateException();
											}
										}

										rootsOut[rootCount++] = rightX;
										skipNext = true;
									} else {
										// The root search below is reached only when leftV and
										// rightV have strictly opposite signs; otherwise the
										// segment holds no root and the loop moves on.
										signChange: {
											if(leftV < 0.0F) {
												if(check != 4) {
													throw new IllegalStateException();
												}
												if(rightV > 0.0F) {
													break signChange;
												}
												if(check != 4) {
													throw new IllegalStateException();
												}
											}

											if(!(leftV > 0.0F)) {
												continue;
											}
											if(check != 4) {
												throw new IllegalStateException();
											}
											if(!(rightV < 0.0F)) {
												continue;
											}
											if(check != 4) {
												throw new IllegalStateException();
											}
										}

										// The single root of this sign-changing monotonic segment
										// is solved over the segment's ends.
										rootsOut[rootCount++] = GroupDefaults.solveRoot(polynomial, leftX, rightX, 0.0F, -2105001824);
										// merge roots that landed within tolerance of each other
										if(rootCount > 1) {
											if(check != 4) {
												throw new IllegalStateException();
											}
											// Neighbours within tolerance are averaged, for
											// example 1.0 and 1.0 + tolerance become 1.0 +
											// tolerance/2.
											if(rootsOut[rootCount - 2] >= rootsOut[rootCount - 1] - tolerance) {
												if(check != 4) {
													throw new IllegalStateException();
												}
												rootsOut[rootCount - 2] = (rootsOut[rootCount - 1] + rootsOut[rootCount - 2]) * 0.5F;
												--rootCount;
											}
										}
									}
								}

								// Roots are in increasing x, with near-duplicates already merged.
								return rootCount;
							}
						}
					 }
				  }
		    } catch (RuntimeException e) {
				  throw ExceptionWrapper.wrap(e, "pc.h(" + ')');
			}
	}
}
