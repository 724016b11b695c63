/*
 * Runnable that lets an executor run LivePlayerConfigImpl's config load off the calling thread.
 */
package com.kwai.video.waynelive.config2;

class ConfigUpdateTask implements Runnable {
  private final LivePlayerConfigImpl owner;

  public ConfigUpdateTask(LivePlayerConfigImpl owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.updateConfigAsync();
  }
}
