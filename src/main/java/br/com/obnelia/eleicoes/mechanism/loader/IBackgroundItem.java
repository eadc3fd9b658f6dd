/*
 * Common type for queued loads; getUrl gives the cache and download key.
 */
package br.com.obnelia.eleicoes.mechanism.loader;

interface IBackgroundItem {
	String getUrl();
}
